/*
 * The file chooser over the phone's file system (JSR-75), one shared screen: the roots, then a
 * folder's folders and files. Select opens a folder, or takes a file: the chooser closes,
 * getSelectedPath gives the file's URL and the action the caller set runs. Back goes up a folder,
 * and from the roots closes the chooser. It opens where it was left.
 */
package bitf.blog;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class Gallery extends EditScreen implements ActionListener, Action {
	private static Gallery instance;
	public Action action;
	// the folder shown, as a URL ending in a slash; "" for the roots
	private String folder = "";
	private String selectedPath;

	private Gallery() {
		rightCommand = new ActionCommand(Strings.backLabel(), this);
	}

	public static Gallery getInstance() {
		if (instance == null)
			instance = new Gallery();
		return instance;
	}

	public final void show() {
		list(folder);
		AppState.instance.pushScreen(this);
		AppState.instance.refresh();
	}

	public final String getSelectedPath() {
		return selectedPath;
	}

	private void list(String url) {
		folder = url;
		title = url.equals("") ? Strings.galleryLabel() : url.substring(8);
		items.removeAllElements();
		allItems.removeAllElements();
		nextY = 3;
		Enumeration names = new Vector().elements();
		try {
			if (url.equals("")) {
				names = FileSystemRegistry.listRoots();
			} else {
				FileConnection dir = (FileConnection) Connector.open(url, Connector.READ);
				names = dir.list();
				dir.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		while (names.hasMoreElements())
			Dialogs.addLink(this, (String) names.nextElement(), -1, this, leftMargin + 15, nextY, contentWidth - 15);
		if (allItems.isEmpty())
			Dialogs.addLabel(this, Strings.emptyChoiceText(), -1, leftMargin + 15, nextY, contentWidth - 15);
		selectItem((InputBase) allItems.elementAt(0));
		layoutItems();
	}

	public final void onAction(InputBase item) {
		String name = ((Link) item).text;
		if (name.endsWith("/")) {
			list((folder.equals("") ? "file:///" : folder) + name);
		} else {
			selectedPath = folder + name;
			AppState.instance.closeScreen(this);
			action.execute();
		}
	}

	/** Back: up a folder, or from the roots out of the chooser. */
	public final void execute() {
		if (folder.equals("")) {
			AppState.instance.closeScreen(this);
		} else {
			String up = folder.substring(0, folder.lastIndexOf('/', folder.length() - 2) + 1);
			list(up.equals("file:///") ? "" : up);
		}
	}
}
