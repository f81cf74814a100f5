/*
 * Holds paging counts, credit figures, contact numbers and agency or agent details from a reply,
 * each as an optional string read by the Simple XML framework. It has no @Root and is reached as
 * the nested dataStats element of ResponseData. Limits and counts stay as text, so arithmetic on
 * them needs parsing first.
 */
package com.ixnemex.mobileagent.models;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class DataStats implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * data=false means the value is written as plain text rather than CDATA if serialized, and
	 * every field here uses the same setting.
	 */
	@Element(data=false,required=false)
	private String maxResults;
	
	@Element(data=false,required=false)
	private String nextData;
	
	@Element(data=false,required=false)
	private String totalData;
	
	/**
	 * Credit limit, usage and available are three separate strings, and nothing here checks that
	 * available equals limit minus usage.
	 */
	@Element(data=false,required=false)
	private String credit_limit;
	
	@Element(data=false,required=false)
	private String credit_usage;
	
	@Element(data=false,required=false)
	private String credit_available;
	
	@Element(data=false,required=false)
	private String phone;
	
	@Element(data=false,required=false)
	private String mobile;
	
	@Element(data=false,required=false)
	private String currency;

    @Element(data=false,required=false)
    private String site_emergency_number;

    @Element(data=false,required=false)
    private String agency_name;

    @Element(data=false,required=false)
    private String agent_type;


    @Element(data=false,required=false)
    private String agent_status;

    @Element(data=false,required=false)
    private String branch_id;


    public String getAgent_status() {
        return agent_status;
    }

    public String getAgent_type() {
        return agent_type;
    }

    public String getSite_emergency_number() {
        return site_emergency_number;
    }

    public String getAgency_name() {
        return agency_name;
    }


    public String getBranch_id() {
        return branch_id;
    }

    public String getConsultant_id() {
        return consultant_id;
    }

    @Element(data=false,required=false)
    private String consultant_id;

	public String getMaxResults() {
		return maxResults;
	}

	public String getNextData() {
		return nextData;
	}

	public String getTotalData() {
		return totalData;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCredit_limit() {
		return credit_limit;
	}

	public String getCredit_usage() {
		return credit_usage;
	}

	public String getCredit_available() {
		return credit_available;
	}

	public String getPhone() {
		return phone;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCurrency() {
		return currency;
	}

	
}
