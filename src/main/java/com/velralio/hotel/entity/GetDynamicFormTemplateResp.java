/*
 * Holds a flag, a list of ResourceFillInInfo entries and a contact DynamicTemplate. The list and
 * template are created eagerly, so the getters return non-null objects until a setter replaces
 * them with null.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetDynamicFormTemplateResp implements Serializable {
	//是否存在固定联系人
	private boolean needExtraContact;
	//动态表单列表
	private List<ResourceFillInInfo> resourceFillInInfos = new ArrayList<ResourceFillInInfo>();
	//联系人模板
	private DynamicTemplate contactTemplate = new DynamicTemplate();

	/**
	 * Returns the stored list itself, so adding to it changes this response.
	 */
	public List<ResourceFillInInfo> getResourceFillInInfos() {
		return resourceFillInInfos;
	}

	public void setResourceFillInInfos(List<ResourceFillInInfo> resourceFillInInfos) {
		this.resourceFillInInfos = resourceFillInInfos;
	}

	public DynamicTemplate getContactTemplate() {
		return contactTemplate;
	}

	public void setContactTemplate(DynamicTemplate contactTemplate) {
		this.contactTemplate = contactTemplate;
	}

	public boolean isNeedExtraContact() {
		return needExtraContact;
	}

	public void setNeedExtraContact(boolean needExtraContact) {
		this.needExtraContact = needExtraContact;
	}

}
