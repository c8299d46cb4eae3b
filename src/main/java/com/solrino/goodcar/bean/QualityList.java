package com.solrino.goodcar.bean;

/**
 * 质保项（质保认证列表的一行）
 */
public class QualityList {
}
