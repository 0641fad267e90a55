/*
 * Declares no methods; it only names the setting module's service type.
 */
package com.melnelor.dcc.setting.pubService;

public interface SettingPubService {
}
