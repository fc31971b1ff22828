// Stand-in for the Open Measurement (OMID) SDK as the IMA SDK uses it; not available.
package unnamed;

/** What runs the measurement sessions of an ads manager. */
public class AdSessionController {
}
