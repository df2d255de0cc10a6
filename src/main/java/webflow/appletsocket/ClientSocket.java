package webflow.appletsocket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import webflow.frontend.ModuleControls.controls;

/**
 * The socket between a module's control panel and its module. Messages both ways are framed as in
 * controls.ConnectIt: a 4-byte big-endian length, then the bytes.
 */
public class ClientSocket {
    /**
     * Fields stay null when the connect fails; stop checks sock for null, so it still works after
     * a failed connect.
     */
    private Socket sock;
    private DataInputStream in;
    private DataOutputStream out;

    public ClientSocket(controls owner, String host, int port) {
	try {
	    sock = new Socket(host, port);
	    in = new DataInputStream(sock.getInputStream());
	    out = new DataOutputStream(sock.getOutputStream());
	} catch (IOException e) {
	    System.out.println(e + " while connecting to " + host + ":" + port);
	}
    }

    /**
     * Synchronized so two senders cannot interleave one message's length with another's bytes.
     */
    public synchronized void send(String message) {
	byte[] b = message.getBytes();
	try {
	    // The length counts bytes, not characters, so it matches what receive reads for non-ASCII
	    // text.
	    out.writeInt(b.length);
	    out.write(b, 0, b.length);
	    out.flush();
	} catch (IOException e) {
	    System.out.println(e + " while sending " + message);
	}
    }

    /**
     * Reads one message; null when the socket is closed or broken.
     */
    public String receive() {
	try {
	    byte[] b = new byte[in.readInt()];
	    // readFully rather than read, since one read may return only part of the frame.
	    in.readFully(b);
	    return new String(b);
	} catch (IOException e) {
	    System.out.println(e + " while receiving");
	    return null;
	}
    }

    public void stop() {
	try {
	    if (sock != null) {
		sock.close();
	    }
	} catch (IOException e) {
	    System.out.println(e + " while closing");
	}
    }
}
