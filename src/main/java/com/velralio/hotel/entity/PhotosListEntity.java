/*
 * Wraps hotel photo data as a list of string-keyed maps; the accessors pass the same list
 * reference, and the class also implements the infrastructure entity interface.
 */
package com.velralio.hotel.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 酒店图片实体
 * 
 */
public class PhotosListEntity implements Serializable, ElongTravelEntity {
	private static final long serialVersionUID = 1L;
	private ArrayList<HashMap<String, Object>> m_photosData;

	public ArrayList<HashMap<String, Object>> getM_photosData() {
		return m_photosData;
	}

	public void setM_photosData(ArrayList<HashMap<String, Object>> m_photosData) {
		this.m_photosData = m_photosData;
	}

}
