package webflow.backend;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * One reply of the Session Manager. On the stream: int status, UTF description, UTF module ID
 * string, int module ID value, int port count, then per port UTF string and int value, int html
 * key, UTF viewer window name ("" for none).
 */
public class SMreply {
    private int status;
    private String description;
    private ID moduleID;
    private Vector portList = new Vector();
    private int htmlKey;
    private String viewerWinName;

    public SMreply() {
	this(0, "");
    }

    public SMreply(int status, String description) {
	this.status = status;
	this.description = description;
    }

    /**
     * Reads one whole reply. A read failure leaves status 0 and the failure as description.
     */
    public void fromStream(DataInputStream in) {
	try {
	    // Status is kept in a local and set only at the end, so a reply cut short never reports
	    // the status it did read.
	    int st = in.readInt();
	    description = in.readUTF();
	    String idString = in.readUTF();
	    int idValue = in.readInt();
	    // With an empty ID string the reply names no module, and getModuleID gives null.
	    moduleID = idString.length() > 0 ? new ID(idString, idValue) : null;
	    int nports = in.readInt();
	    // A new list on every read, so ports of an earlier reply do not stay.
	    portList = new Vector();
	    for (int i = 0; i < nports; i++) {
		String s = in.readUTF();
		portList.addElement(new ID(s, in.readInt()));
	    }
	    htmlKey = in.readInt();
	    String viewer = in.readUTF();
	    viewerWinName = viewer.length() > 0 ? viewer : null;
	    status = st;
	} catch (IOException e) {
	    // Fields read before the failure keep what was read; only status and description mark the
	    // failure.
	    status = 0;
	    description = e.toString();
	}
    }

    public int getStatus() {
	return status;
    }

    public String getDescription() {
	return description;
    }

    public ID getModuleID() {
	return moduleID;
    }

    public Vector getPortList() {
	return portList;
    }

    public int getHtmlKey() {
	return htmlKey;
    }

    public String getViewerWinName() {
	return viewerWinName;
    }
}
