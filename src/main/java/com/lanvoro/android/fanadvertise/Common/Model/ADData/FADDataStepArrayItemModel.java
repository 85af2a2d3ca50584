/*
 * One step-based item: counts, URLs, display text, and an ordered list of steps. All counts are
 * strings that callers must parse. Nothing here checks that step_cnt matches the size of the step
 * list.
 */
package com.lanvoro.android.fanadvertise.Common.Model.ADData;

import java.io.Serializable;
import java.util.ArrayList;

public class FADDataStepArrayItemModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String no;
	private String ad_type;
	private String ad_img;
	private String ad_title;
	/**
	 * These three counts are strings, so a missing value is null rather than zero.
	 */
	private String ad_cnt_can;
	private String ad_cnt_daily;
	private String ad_cnt_total;
	private String vote;
	private String serviceyn;
	private String step_cnt;
	private String start_url;
	private String end_outyn;
	private String end_url;
	/**
	 * Declared as the concrete ArrayList type, so deserialization fills an ArrayList; it is null
	 * if the field is absent.
	 */
	private ArrayList<FADDataStepArrayStepItemModel> step;
	private String ad_notice;
	private String ad_help;

	public String getNo() {
		return no;
	}

	public String getAd_type() {
		return ad_type;
	}

	public String getAd_img() {
		return ad_img;
	}

	public String getAd_title() {
		return ad_title;
	}

	public String getAd_cnt_can() {
		return ad_cnt_can;
	}

	public String getAd_cnt_daily() {
		return ad_cnt_daily;
	}

	public String getAd_cnt_total() {
		return ad_cnt_total;
	}

	public String getVote() {
		return vote;
	}

	public String getServiceyn() {
		return serviceyn;
	}

	public String getStep_cnt() {
		return step_cnt;
	}

	public String getStart_url() {
		return start_url;
	}

	public String getEnd_outyn() {
		return end_outyn;
	}

	public String getEnd_url() {
		return end_url;
	}

	public ArrayList<FADDataStepArrayStepItemModel> getStep() {
		return step;
	}

	public String getAd_notice() {
		return ad_notice;
	}

	public String getAd_help() {
		return ad_help;
	}
}
