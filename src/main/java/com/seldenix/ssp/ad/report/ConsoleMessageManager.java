package com.seldenix.ssp.ad.report;

// the same console message under the name InterstitialHandler uses
public class ConsoleMessageManager extends SAAllianceAdConsoleMessageManager {
}
