/*
 * Settings page that lists the theme modes and marks the current one with a check. The constructor
 * takes a snapshot of the dark-mode setting. onCreateContentView builds a RecyclerView with one
 * ThemeModeItem per mode, and the factory turns each item into a ThemeViewHolder. Each holder
 * shows its mode's icon and label, and shows the check only on the row that matches the snapshot.
 * The first matching holder to be bound is kept in selectedHolder.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.app.sports.DarkModeManager;
import com.opera.app.sports.R;

public class ThemeSettingsFragment extends SettingsPageFragment {

  public static final int ZERO;

  static {
    ZERO = 0;
  }

  /**
   * Read once at construction; the rows compare against this value, not against the live setting.
   */
  public DarkModeSetting themeMode;
  /**
   * Stays null until a row for themeMode is bound, then keeps that first holder; nothing here
   * clears it.
   */
  public ThemeSettingsFragment.ThemeViewHolder selectedHolder;

  public ThemeSettingsFragment() {
    this.themeMode = DarkModeManager.getDarkMode();
  }

  @Override
  public final View onCreateContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_sub_page, container, false);
    Context context = this.requireContext();
    ImageView endButton = view.findViewById(R.id.end_button);
    // The page's close control: the sub-page's action bar keeps its end button hidden and bare.
    endButton.setImageResource(R.drawable.ic_fragment_close);
    endButton.setVisibility(View.VISIBLE);
    ClickHandler3 clickHandler = new ClickHandler3(this, 19);
    endButton.setOnClickListener(new ClickListenerAdapter(clickHandler));
    // The list is built in code, not inflated, and is then added to the container at match-parent
    // size.
    RecyclerView list = new RecyclerView(context, null);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    // Returns row views to the shared pool when the list detaches from its window.
    layoutManager.setRecycleChildrenOnDetach(true);
    list.setLayoutManager(layoutManager);
    ItemList items = new ItemList();
    // The follow-system row appears only on API 28 and up; older devices see just light and dark,
    // in that order.
    if (Build.VERSION.SDK_INT >= 28) {
      items.add(new ThemeSettingsFragment.ThemeModeItem(DarkModeSetting.FOLLOW_SYSTEM));
    }

    items.add(new ThemeSettingsFragment.ThemeModeItem(DarkModeSetting.LIGHT));
    items.add(new ThemeSettingsFragment.ThemeModeItem(DarkModeSetting.DARK));
    ViewUtils.addSeparatorDecoration(list);
    list.setAdapter(new ConcatenatedAdapter(items, new ThemeSettingsFragment.ViewHolderFactory(), null));
    ViewGroup containerView = (ViewGroup) view.findViewById(R.id.container);
    containerView.addView(list, ViewUtils.createMatchParentParams());
    return view;
  }

  @Override
  public final Boolean isLightAppearance() {
    // Reads the live dark-mode state, which can differ from the themeMode snapshot.
    return !(AppServices.getDarkModeManager().isDarkMode());
  }

  @Override
  public final String getTitle() {
    return this.getString(R.string.dark_mode);
  }

  public final class ViewHolderFactory implements AdHolderCreator {
    @Override
    public final ViewabilityViewHolder createViewHolder(@NonNull RecyclerView parent, int viewType) {
      // Any other view type yields null; every item added in onCreateContentView is a
      // ThemeModeItem, so each has this type.
      int itemType = ThemeSettingsFragment.ThemeModeItem.VIEW_TYPE_ITEM;
      if (viewType == itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_check, parent, false);
        return new ThemeSettingsFragment.ThemeViewHolder(view);
      } else {
        return null;
      }
    }
  }

  public final class ThemeViewHolder extends ViewabilityViewHolder {
    public static final int ZERO = 0;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final View checkedView;

    public ThemeViewHolder(View itemView) {
      super(itemView);
      this.icon = (ImageView) itemView.findViewById(R.id.setting_icon);
      this.nameView = (TextView) itemView.findViewById(R.id.setting_name);
      View checked = itemView.findViewById(R.id.checked);
      this.checkedView = checked;
      // The whole row is the click target.
      itemView.setOnClickListener(new ClickHandler(this, 18));
    }

    @Override
    public final void onItemBound(@NonNull ListItem item) {
      // The bound item must be a ThemeModeItem; any other item would throw ClassCastException
      // here.
      DarkModeSetting mode = ((ThemeModeItem) item).mode;
      int iconRes = mode.getIcon();
      this.icon.setImageResource(iconRes);
      this.nameView.setText(mode.label);
      int selected;
      // Identity comparison against the snapshot; for example, with DARK stored, only the DARK row
      // gets selected = 1 and a visible check.
      if (mode == ThemeSettingsFragment.this.themeMode) {
        selected = 1;
      } else {
        selected = 0;
      }

      int visibility;
      // On unselected rows the check mark takes no space.
      if (selected != 0) {
        visibility = View.VISIBLE;
      } else {
        visibility = View.GONE;
      }

      this.checkedView.setVisibility(visibility);
      ThemeSettingsFragment fragment = ThemeSettingsFragment.this;
      // Only the first selected row to be bound is kept; binding it again later does not replace
      // it.
      if (selected != 0 && fragment.selectedHolder == null) {
        fragment.selectedHolder = this;
      }
    }
  }

  public static final class ThemeModeItem extends ListItem {
    /**
     * Registered once when the class is initialized, and shared by every instance.
     */
    public static final int VIEW_TYPE_ITEM = ListItem.registerType(ThemeSettingsFragment.ThemeModeItem.class, null);

    @Override
    public final int viewType() {
      return VIEW_TYPE_ITEM;
    }

    @NonNull
    public final DarkModeSetting mode;

    public ThemeModeItem(DarkModeSetting mode) {
      this.mode = mode;
    }
  }
}
