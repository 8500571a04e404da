package unnamed;

import com.melteria.app.R;

/**
 * Holds string-array resource ids. The fields are non-final statics, so they copy the R.array
 * values at class initialization and can be reassigned later.
 */
public abstract class StringArrayRes {
    public static int injection_methods = R.array.injection_methods;
    public static int kcp_header_types = R.array.kcp_header_types;
    public static int networks = R.array.networks;
    public static int payload_types = R.array.payload_types;
    public static int pref_maxThreads_option_labels = R.array.pref_maxThreads_option_labels;
    public static int pref_maxThreads_option_values = R.array.pref_maxThreads_option_values;
    public static int quic_header_types = R.array.quic_header_types;
    public static int quic_security_types = R.array.quic_security_types;
    public static int request_methods = R.array.request_methods;
    public static int security_types = R.array.security_types;
    public static int split_methods = R.array.split_methods;
    public static int tcp_header_types = R.array.tcp_header_types;
}
