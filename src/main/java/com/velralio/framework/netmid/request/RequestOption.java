package com.velralio.framework.netmid.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.NetConfig;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.process.ISessionClient;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What to send. The parameters are the JSON form of a subclass's own fields merged with
 * jsonParam (jsonParam wins). The framework's own properties are kept out of that JSON and out of
 * Java serialisation.
 */
public class RequestOption implements Serializable {

	private static final long serialVersionUID = 1L;

	private transient JSONObject jsonParam;

	private transient Object tag;

	private transient IHusky husky;

	private transient Class<?> beanClass;

	private transient Map<String, String> httpHeader;

	@JSONField(serialize = false)
	public JSONObject getJsonParam() {
		return jsonParam;
	}

	public void setJsonParam(JSONObject jsonParam) {
		this.jsonParam = jsonParam;
	}

	@JSONField(serialize = false)
	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	@JSONField(serialize = false)
	public IHusky getHusky() {
		return husky;
	}

	public void setHusky(IHusky husky) {
		this.husky = husky;
	}

	@JSONField(serialize = false)
	public Class<?> getBeanClass() {
		return beanClass;
	}

	public void setBeanClass(Class<?> beanClass) {
		this.beanClass = beanClass;
	}

	@JSONField(serialize = false)
	public Map<String, String> getHttpHeader() {
		if (httpHeader == null) {
			httpHeader = new HashMap<String, String>();
		}
		return httpHeader;
	}

	public void setHttpHeader(Map<String, String> httpHeader) {
		this.httpHeader = httpHeader;
	}

	/** Taken from the husky; 0 when none is set yet. */
	@JSONField(serialize = false)
	public int getQueneLev() {
		return husky == null ? 0 : husky.getQueneLev();
	}

	/**
	 * Readies the option for execution and returns it: checks that a husky is set and puts the
	 * session headers from NetConfig into the HTTP header map. Calling it again is harmless.
	 */
	public RequestOption process() {
		if (husky == null) {
			throw new IllegalStateException("husky is not set");
		}
		Map<String, String> header = getHttpHeader();
		if (NetConfig.getApiKey() != null) {
			header.put("ApiKey", NetConfig.getApiKey());
		}
		ISessionClient client = NetConfig.getSessionClient();
		if (client != null) {
			header.put("SessionToken", client.getSession());
			header.put("DeviceId", client.getDeviceId());
			header.put("Latitude", String.valueOf(client.getLatitude()));
			header.put("Longitude", String.valueOf(client.getLongitude()));
		}
		return this;
	}

	/** The request parameters: the subclass's fields merged with jsonParam. */
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		if (getClass() != RequestOption.class) {
			Object own = JSON.toJSON(this);
			if (own instanceof JSONObject) {
				params.putAll((JSONObject) own);
			}
		}
		if (jsonParam != null) {
			params.putAll(jsonParam);
		}
		return params;
	}

	/** The request as text (address and parameters), for logging. */
	public String build() {
		String address = husky == null ? "" : husky.getUrl() + husky.getName();
		return address + " " + JSON.toJSONString(buildParams());
	}
}
