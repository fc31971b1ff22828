package unnamed;

/**
 * The ad choice dialogs of one full-screen ad screen, built on first use and reused: the reasons
 * dialog, and the advertiser (erid) dialog.
 */
public final class AdChoiceMenu {
    public AdChoiceDialog choiceDialog;
    public AdChoiceDialog eridDialog;
}
