package unnamed;

import libv2ray.Libv2ray;
import libv2ray.V2RayPoint;

/**
 * Runs the V2Ray core for one service: the core calls back through a ServiceBridge whose target is
 * this controller (setup, protect, shutdown), which reach the service through portHolder.
 */
public final class CoreController {
    public PortHolder portHolder;
    public ServiceState state = ServiceState.IDLE;
    public final V2RayPoint corePoint;

    public CoreController(PortHolder portHolder) {
        this.portHolder = portHolder;
        corePoint = Libv2ray.newV2RayPoint(new ServiceBridge(12, this), true);
    }

    public void startCore(String config) {
        try {
            corePoint.setConfigureFileContent(config);
            corePoint.runLoop(false);
        } catch (Exception e) {
            state = ServiceState.STOPPED;
            V2rayStatus.postError("V2Ray core start failed: " + e.getMessage());
            if (portHolder != null) portHolder.stop();
        }
    }

    public void stopCore() {
        if (corePoint.getIsRunning()) {
            corePoint.stopLoop();
            state = ServiceState.STOPPED;
        }
    }
}
