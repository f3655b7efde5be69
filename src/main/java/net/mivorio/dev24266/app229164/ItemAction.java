package net.mivorio.dev24266.app229164;

/**
 * Defines an enum of availble entry click actions.
 * 
 */
public enum ItemAction {
	/** 
	 * Shows the rss content in the classic content view.
	 * 
	 */
	SHOW_RSS_CONTENT, 
	/** 
	 * Opens the link in-app.
	 * 
	 */
	OPEN_LINK_IN_APP, 
	/** 
	 * Open the link in an external app.
	 * 
	 */
	OPEN_LINK_IN_BROWSER;
}
