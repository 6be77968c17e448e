/*
 * Picks one of eight creation routines by an integer id fixed at construction and implements
 * ComponentFactory with it. The shared constants cover ids 0 to 7. create() switches on that id
 * and hands the ComponentContainer to a static method on the matching imported class, returning
 * whatever that method returns. Ids 0 to 6 each have their own case, and every other value goes to
 * the remote config branch.
 */
package app.components;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class RegistrarFactory implements ComponentFactory {

    /**
     * Selects the branch in create(); because the switch has a default, any value outside 0 to 6
     * acts like 7.
     */
    public final int id;

    public RegistrarFactory(int id) {
        super();
        this.id = id;
    }



    /**
     * One shared instance per id, so callers pass these constants rather than constructing new
     * ones; new RegistrarFactory(8) would behave exactly like REMOTE_CONFIG_REGISTRAR.
     */
    public static final RegistrarFactory ABT_REGISTRAR = new RegistrarFactory(0);
    public static final RegistrarFactory TRANSPORT_REGISTRAR = new RegistrarFactory(1);
    public static final RegistrarFactory DYNAMIC_LINK_REGISTRAR = new RegistrarFactory(2);
    public static final RegistrarFactory HEARTBEAT_REGISTRAR = new RegistrarFactory(3);
    public static final RegistrarFactory INSTALLATIONS_REGISTRAR = new RegistrarFactory(4);
    public static final RegistrarFactory PERF_REGISTRAR = new RegistrarFactory(5);
    public static final RegistrarFactory USER_AGENT_PUBLISHER = new RegistrarFactory(6);
    public static final RegistrarFactory REMOTE_CONFIG_REGISTRAR = new RegistrarFactory(7);

    @Override
    public final Object create(ComponentContainer me) {
        switch (id) {
            case 0:
                return AbtRegistrar.a(me);
            case 1:
                return TransportRegistrar.a(me);
            case 2:
                return FirebaseDynamicLinkRegistrar.a(me);
            case 3:
                return DefaultHeartBeatInfo.e(me);
            case 4:
                return FirebaseInstallationsRegistrar.a(me);
            case 5:
                return FirebasePerfRegistrar.a(me);
            case 6:
                return DefaultUserAgentPublisher.a(me);
            default:
                return RemoteConfigRegistrar.a(me);
        }
    }
}
