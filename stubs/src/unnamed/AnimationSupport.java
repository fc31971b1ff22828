// Stand-in for the animation helper whose end handler TaskRunnable3's last kind takes (the library is not identified
// and not available): a handler that is enabled or not, and the animation state it moves along (1 running, 2 ended).
package unnamed;

public final class AnimationSupport {
    private AnimationSupport() {
    }

    public static final class AnimationEndHandler {
        public boolean enabled;
        public final StateHolder stateHolder = new StateHolder();
    }

    public static final class StateHolder {
        public int state;

        public void setState(int state) {
            this.state = state;
        }
    }
}
