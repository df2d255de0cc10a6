/*
 * Holds the connection state for a panel that talks to a server through a ClientSocket. ConnectIt
 * first asks a port server on port 5500 of the host for a port number, using length-prefixed
 * messages, and then opens the ClientSocket on the returned port. setValue sends strings over that
 * socket, and stop shuts down the worker thread and the socket. The constructors start a worker
 * thread whose run method does nothing.
 */
package webflow.frontend.ModuleControls;

import java.awt.Panel;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import webflow.appletsocket.ClientSocket;

public class controls extends Panel implements Runnable {

    private Thread runner;
    String host;
    int port;
    public boolean connected;

    DataInputStream dis;
    DataOutputStream dos;

    ClientSocket socket = null;

    controls(String hostName, int portNumber) {
      host = hostName;
      port = portNumber;
      connected = false;
      System.out.println("Connect to " + hostName);

      connector con = new connector(this,hostName);

      start();
    }

    controls() {
      start();
    }

    public void run() {
    }

    public void start(){
       // The null check keeps repeated start calls from creating a second thread.
       if (runner == null) { // important
        runner = new Thread(this);
        runner.start();
       }
    }

    public void stop(){
       if (runner != null) { // important
	 runner.stop();
	 runner = null;
        }
	System.out.println("about to stop the socket");
	if(socket != null) {
           socket.stop();
        }
	System.out.println("the socket stopped");
    }

    public void setValue(String value) {
	System.out.println("setValue: "+value);
        // socket is assigned only by a successful ConnectIt, so that must happen before setValue
        // is called.
        socket.send(value);
    }

    public void update_value(String value) {
    }

    /**
     * Reads up to count bytes in chunks of at most 8192 and stops early at end of stream, so the
     * result can be shorter than count; a negative count throws. Example: a count of 20000 needs
     * at least three reads, of up to 8192, 8192 and 3616 bytes.
     */
    private static byte[] readBytes(DataInputStream in, int count) throws IOException {
      if (count < 0) {
        throw new IOException("invalid length: " + count);
      }
      int chunk = Math.min(count, 8192);
      ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
      byte[] buf = new byte[chunk];
      int remaining = count;
      while (remaining > 0) {
        int n = in.read(buf, 0, Math.min(remaining, buf.length));
        if (n < 0) {
          break;
        }
        out.write(buf, 0, n);
        remaining -= n;
      }
      return out.toByteArray();
    }

    public void ConnectIt(String hostName) {
      int attempts = 25;
      System.out.println("ConnectIt to " + hostName);

      // port is reset to 0 because the loop runs until the port server replies with a nonzero
      // number. A reply of "0" counts as failure and triggers another attempt, up to 25 in all.
      port = 0;
      int attemptNumber = 0;

      while ((port == 0)&(attemptNumber<attempts)){
	  attemptNumber++;
	  System.out.println("send request GET (" + attemptNumber + ")");
	 Socket sock;
	 try {
	    sock = new Socket(hostName,5500);
	    dos = 
	      new DataOutputStream(
			  sock.getOutputStream());
	
	    dis = new DataInputStream(
		  sock.getInputStream());
        } catch (IOException e) {
	  System.out.println(e.toString());
	  continue;
        }
	  String GET="GET";
	  int nb = GET.length();
	  byte[] bb = new byte[nb];
	  // This getBytes overload copies the low byte of each char, giving 3 bytes for "GET"; the
	  // frame is a 4-byte big-endian length followed by those bytes.
	  GET.getBytes(0,nb,bb,0);
    	 System.out.println("Trying to send... "+GET);
	 try {
	    dos.writeInt(nb);
	    dos.write(bb,0,nb);
	    dos.flush();
	 } catch(IOException e) {
	    System.out.println(""+e+" while sending GET");
         }
	 // The reply uses the same framing: a 4-byte length, then that many bytes holding the port
	 // number as decimal text.
	 String s="";
	 try {
	    int count = dis.readInt();
	    byte[] b = readBytes(dis, count);
	    s = new String(b,0,b.length);
    	    System.out.println("I have received from PortServer: "+s);
	    sock.close();
	 } catch(IOException e) {
	    System.out.println(""+e+" while getting replay");
	    // A failed reply stops the worker thread and any existing socket before the next attempt.
	    stop();
	    continue;
	 }
	  port = Integer.parseInt(s);
      }
      // The ClientSocket is created, and connected set to true, only once a nonzero port was
      // obtained.
      if (port != 0) {
	 System.out.println("Try to connect to port :"+ port +" at " + hostName);
	 socket = new ClientSocket(this,hostName, port);
	 connected = true;
      } else {
	 System.out.println("Connection failed!");
      }
    }
}
