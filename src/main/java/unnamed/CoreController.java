package unnamed;

import libv2ray.Libv2ray;
import libv2ray.V2RayPoint;

/**
 * Runs the V2Ray core for one service: the core calls back through a ServiceBridge whose target is
 * this controller (setup, protect, shutdown), which reach the service through coreService.
 */
public final class CoreController {
    public CoreService coreService;
    public ServiceState state = ServiceState.IDLE;
    public final V2RayPoint corePoint;

    public CoreController(CoreService coreService) {
        this.coreService = coreService;
        corePoint = Libv2ray.newV2RayPoint(new ServiceBridge(12, this), true);
    }

    public void startCore(String config) {
        try {
            corePoint.setConfigureFileContent(config);
            corePoint.runLoop(false);
        } catch (Exception e) {
            state = ServiceState.STOPPED;
            V2rayStatus.postError("V2Ray core start failed: " + e.getMessage());
            if (coreService != null) coreService.stop();
        }
    }

    public void stopCore() {
        if (corePoint.getIsRunning()) {
            corePoint.stopLoop();
            state = ServiceState.STOPPED;
        }
    }
}
