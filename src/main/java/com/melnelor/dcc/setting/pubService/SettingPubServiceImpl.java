/*
 * Registers as the Spring bean "settingPubService"; it adds no behaviour of its own.
 */
package com.melnelor.dcc.setting.pubService;

import org.springframework.stereotype.Component;

@Component("settingPubService")
public class SettingPubServiceImpl implements SettingPubService {
}
