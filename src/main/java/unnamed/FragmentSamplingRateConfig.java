/*
 * Describes one Firebase Performance flag, the fragment sampling percentage, by its flag class and
 * key strings; the constructor passes 0 to BaseConfig.
 */
package unnamed;

public final class FragmentSamplingRateConfig extends BaseConfig {
    public static FragmentSamplingRateConfig instance;

    @Override
    public final String getFlagClass() {
        return "com.google.firebase.perf.FragmentSamplingRate";
    }

    @Override
    public final String getFlagKey() {
        return "fragment_sampling_percentage";
    }

    public FragmentSamplingRateConfig() {
        super(0);
    }
}
