package com.zennolio.reportbus.async.observer;

/** Server answers of ReportBus, delivered on the main thread. */
public interface IReportObserver {
    void onDataArrived(String result);

    void onHeartArrived(String heartbeat);
}
