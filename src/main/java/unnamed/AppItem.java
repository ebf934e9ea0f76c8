/*
 * Holds one more-apps entry as four strings filled in through setters. Only the link has a getter;
 * AppListAdapter, in the same package, reads the name and icon fields directly, and each field
 * stays null until its setter runs.
 */
package unnamed;

/**
 * One app of the more-apps list; Gson stores lists of it in preferences.
 */
public class AppItem {
	String name, link, account, icon;

	public void setName(String name) {
		this.name = name;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLink() {
		return link;
	}
}
