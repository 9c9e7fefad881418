/*
 * Declares no state or behaviour; subclasses only inherit Serializable and this fixed
 * serialVersionUID.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 搜索参数基类
 */
public abstract class BaseParam implements Serializable {

	private static final long serialVersionUID = 1L;

}
