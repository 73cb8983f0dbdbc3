package com.lordenor.geilitongxue.business.course.service;

import cn.jpush.android.service.JCommonService;

/**
 * 用于极光推送
 */
public class JPushJCommonService extends JCommonService {



}
