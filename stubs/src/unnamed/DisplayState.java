// Stand-in for the in-app messaging display's state of the message on screen; the display library is not available.
package unnamed;

public class DisplayState {
}
