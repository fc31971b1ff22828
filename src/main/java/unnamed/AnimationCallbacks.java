/*
 * Declares a contract, extending CallbackOwner, for a component that holds Function0Ref items, a
 * change listener, a tag, config, style and value, and can run a generic block inside a session
 * with an integer reason.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface AnimationCallbacks extends CallbackOwner {
	void addItem(@NotNull Function0Ref item);

	boolean containsItem(@NotNull Function0Ref info);

	void refresh();

	void setItems(@NotNull ArrayList list);

	void setListener(@NotNull ChangeListener listener);

	<R> R runWithSession(AnimationCallbacks session, int reason,
			@NotNull Function0<? extends R> block);

	void setTag(@NotNull Object tag);

	void setConfig(@NotNull ConfigSpec config);

	boolean isVisible();

	void release();

	boolean isEmpty();

	void setStyle(@NotNull StyleSpec style);

	void clear();

	void setValue(@NotNull Object value);

	void stop();
}
