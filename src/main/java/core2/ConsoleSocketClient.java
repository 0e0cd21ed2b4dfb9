/*
 * UDP endpoint on the console port. The constructor binds the socket, send addresses datagrams to
 * the license server address, and run, as the thread body, receives datagrams without end and
 * passes each to ConsoleManager.parserDatagramPacket. In proxy mode, chosen by a startup setting
 * or by PBX type 2, the socket is bound with broadcast and address reuse so other processes can
 * share the port. Failure to create or bind the socket shows an error and ends the process.
 */
package core2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class ConsoleSocketClient extends Thread
{

  //Superclass class that services this socket
  private ConsoleManager superObject;

  /**
   * Static and overwritten by each constructor with the manager's port; send also uses it as the
   * destination port.
   */
  private static int SocketPort = ConsoleCore.ConsoleSocketPort;
  /**
   * Read once when the client is built; later License changes are not seen here.
   */
  public String serverAddress = ConsoleCore.License.LicenseServerAddress;

  //Recycle this address
  private InetAddress address;

  //The socket client associated with this thread instance
  private DatagramSocket socket = null;
  /**
   * Datagrams longer than 256 bytes are cut to this size on receive.
   */
  private final static int BUF_MAX = 256;
  private int errorCode;
  private boolean proxyMode = false;

  public ConsoleSocketClient(ConsoleManager _superObject) {
    superObject = _superObject;
    SocketPort = superObject.getConsoleSocketPort();
    int timeOut = 60000; //one minute
    try {
      proxyMode = ConsoleCore.ui_behaviour.setProxyServerOnStartup;
      ConsoleCore.TraceInfo.trace(3,
                                  "#reuseSocket:|" +
                                  ConsoleCore.ui_behaviour.setProxyServerOnStartup +
                                  "|pbxType:" +
                                  ConsoleCore.PBX.pbxType + "|");
      //PBX type 2 always uses the shared socket
      if (ConsoleCore.PBX.pbxType == 2) proxyMode = true;
      //bind to the console port, shared with other processes in proxy mode
      if (!proxyMode) socket = new DatagramSocket(SocketPort);
      else {
        // Created unbound so reuse can be set before binding, since setReuseAddress only takes
        // effect before bind.
        socket = new DatagramSocket(null);
        socket.setBroadcast(true);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(SocketPort));
      }
      // receive throws SocketTimeoutException after one minute of silence; run treats that like
      // any IOException and keeps looping.
      socket.setSoTimeout(timeOut);
    }
    catch (SocketException e) {
      ConsoleCore.destroyInfoModelessDialog(0);
      // The process exits with this error code as its status.
      errorCode = ConsoleManager.ERROR_CANNOT_CREATE_SOCKET; //client port already in use
      ConsoleCore.errorCode = errorCode;
      System.err.println(superObject.getErrorText(errorCode) + "\n" + e.getMessage());
      superObject.showErrorDialog(errorCode);
      System.exit(errorCode);
    }
  }

  public void send(byte[] output, int len) {
    // Copies the first len bytes; len must not exceed output.length.
    byte[] bufferx = new byte[len];
    for (int i = 0; i < len; i++) {
      bufferx[i] = output[i]; }
    try {
      // The host name is resolved again on every send.
      address = InetAddress.getByName(serverAddress);
      DatagramPacket socketPacket = new DatagramPacket(bufferx, bufferx.length, address, SocketPort);
      socket.send(socketPacket);
    }
    catch (UnknownHostException e) {
      // Errors are printed and recorded, not thrown, so callers get no signal of failure.
      errorCode = ConsoleManager.ERROR_HOST_UNKNOWN; //unknown host
      System.err.println(superObject.getErrorText(errorCode));
    }
    catch (IOException e) {
      errorCode = ConsoleManager.ERROR_SOCKET_SENDING; //connection refused
      ConsoleCore.errorCode = errorCode;
	  System.err.println(superObject.getErrorText(errorCode));
    }
  }

  public void run() {

    // One buffer is reused for every packet, so the parser must finish with it before the next
    // receive overwrites it.
    byte[] buffer = new byte[BUF_MAX];
    // Never set to false, so the loop ends only with the thread or the process.
    boolean running = true;
    while (running) {
      DatagramPacket socketPacket = new DatagramPacket(buffer, BUF_MAX);

      try {
        socket.receive(socketPacket);
      }
      catch (IOException e) {
        System.out.println("ERROR_SOCKET_RUNNING");
        // Includes the one-minute timeout, which simply starts another receive.
        continue;
      }

      //parser local command, could be received from another process
      superObject.parserDatagramPacket(socketPacket, buffer);
    }
  }
}
