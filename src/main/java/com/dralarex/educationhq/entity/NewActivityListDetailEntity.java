/*
 * Serves as the element type of AcrivityTypeDetailListEntity and declares only its own
 * serialVersionUID.
 */
package com.dralarex.educationhq.entity;

/**
 * 最新活动、分类活动列表中的一项，字段与热门活动相同
 */
public class NewActivityListDetailEntity extends HotActivityListEntity {
	private static final long serialVersionUID = -3769157482012403131L;
}
