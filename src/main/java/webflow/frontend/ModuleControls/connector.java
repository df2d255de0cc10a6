package webflow.frontend.ModuleControls;

/**
 * Asks the port server for the module's socket on a thread of its own, so that a control panel
 * is built without waiting for the connection.
 */
class connector extends Thread {
    controls owner;
    String host;

    connector(controls owner, String host) {
	this.owner = owner;
	this.host = host;
	// Starts itself, so ConnectIt runs on this new thread and the caller returns at once.
	start();
    }

    public void run() {
	owner.ConnectIt(host);
    }
}
