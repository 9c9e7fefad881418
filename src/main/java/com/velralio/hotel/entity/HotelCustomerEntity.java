/*
 * Holds one guest's details in public fields and keeps identity documents as a list of
 * Certificate. One method reads the first certificate; the other replaces a guest's list with a
 * single new certificate.
 */
package com.velralio.hotel.entity;

import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.utils.HotelUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 房客信息Entity Bean
 * 
 */
public class HotelCustomerEntity implements Serializable {
	private static final long serialVersionUID = -5242815696029802699L;
	public String firstName;
	public String lastName;
	public String student;
	public String fullName;
	public String email;
	public int sex;
	public long customerId;
	public String countryName;
	public String country;
	public int guestType;
	public List<Certificate> certificates;
	public String areaCode;
	public String phoneNo;
	public String city;
	public long cardNo;
	public Date birthday;
	public int isCardHolder;
	public boolean isShow = false;

	// 获取房客的证件
	public Certificate getCustomerFistCertificate() {
		// Returns the same first element, not a copy; if its idType indexes
		// HotelConstants.certificateTypeNames, the name is overwritten in place, while an idType
		// such as -1 leaves it untouched.
		Certificate certificate;
		if (certificates != null && certificates.size() > 0) {
			certificate = certificates.get(0);
			if (certificate.idType >= 0
					&& certificate.idType < HotelConstants.certificateTypeNames.length) {
				certificate.certificateName = HotelConstants.certificateTypeNames[certificate.idType];
			}

		} else {
			// A null or empty list yields a fresh Certificate that is not added to certificates.
			certificate = new Certificate();
		}
		return certificate;
	}

	// 设置房客证件
	public void setCustomerCertificate(HotelCustomerEntity user,
			String idNumber, String idType, String certificateName) {
		// Writes to the user argument rather than to this object, and any earlier certificates of
		// that user are replaced.
		Certificate certificate = new Certificate();
		certificate.idNumber = idNumber;
		if (HotelUtils.isNotEmpty(idType)) {
			// Integer.valueOf throws NumberFormatException on non-numeric text; when
			// HotelUtils.isNotEmpty rejects idType, the certificate keeps its default idType.
			certificate.idType = Integer.valueOf(idType);
		}
		certificate.certificateName = certificateName;
		List<Certificate> certificateList = new ArrayList<Certificate>();
		certificateList.add(certificate);
		user.certificates = certificateList;
	}

}
