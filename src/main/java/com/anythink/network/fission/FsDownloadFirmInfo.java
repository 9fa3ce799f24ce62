/*
 * Download-confirmation data with an added scene number and app info link.
 */
package com.anythink.network.fission;

import com.anythink.core.api.ATNetworkConfirmInfo;

public class FsDownloadFirmInfo extends ATNetworkConfirmInfo {
    public int scenes;
    public String appInfoUrl;
}
