package com.velralio.infrastructure.entity;

import java.util.ArrayList;

/**
 * A list of data objects.
 */
public class Group<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;
}
