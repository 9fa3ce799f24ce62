// Stand-in for TopOn/AnyThink's ATNetworkConfirmInfo (com.anythink.core.api): a network's download-confirm details.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
