/*
 * Finds the hardware address of the first network interface that is up, not loopback and not
 * point-to-point, and publishes it in ConsoleCore.License. The constructor records the local host,
 * fetches the MAC (using six 0xFF bytes and marking it invalid when none is found), copies it into
 * License.MAC, then calls setInternalCode to derive a hex hardware key and a MAC string. Results
 * live in static fields, so the latest construction wins. getLocalAddress only prints interface
 * addresses.
 */
package core2;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class ConsoleNetworkInterface
{
  public static byte[] mac = null;
  public static String internalCode = null;
  public static String macAddress = null;

  public static void main(String[] args)
    {
     new ConsoleNetworkInterface();
    }

  public void setInternalCode() {
     try {
        // Key is bytes last, last-2 and last-3 as two hex digits each, plus the high nibble of
        // byte last-1: for 00 11 22 33 44 55 it gives "5533224"; ">> 4 & 15" parses as (x >> 4) &
        // 15, dropping sign bits.
        int lastByte = mac.length - 1;
        //Create our internal key
        internalCode = String.format("%02X%02X%02X%01X", new Byte(mac[lastByte]), new Byte(mac[lastByte - 2]), new Byte(mac[lastByte - 3]), mac[lastByte - 1] >> 4 & 15);
        //Setup core.License object attributes
        ConsoleCore.License.HardwareKey = internalCode;
        // Reads indexes 0 to 5, so a MAC shorter than six bytes throws and reaches the catch
        // below.
        macAddress = String.format("%02X%02X%02X%02X%02X%02X", new Byte(mac[0]), new Byte(mac[1]), new Byte(mac[2]), new Byte(mac[3]), new Byte(mac[4]), new Byte(mac[5]));
        ConsoleCore.License.LicenseMACaddress = macAddress;
        ConsoleCore.TraceInfo.trace(8,
                                    "#LicenseMACaddress:<" + ConsoleCore.License.LicenseMACaddress + "><" + ConsoleCore.License.LicenseMACvalid + ">");
     }
     catch (Exception e) {
       // Any failure here shows error dialog 34 and ends the process with status -1.
       ConsoleCore.showErrorDialog(34);
       System.exit(-1);
       }
    }

  public ConsoleNetworkInterface()
    {
     try {
         ConsoleCore.License.ConsoleNetworkInterface = InetAddress.getLocalHost().toString();
         ConsoleCore.TraceInfo.trace(6,
                                     "#ConsoleNetworkInterface:<" + ConsoleCore.License.ConsoleNetworkInterface +
                                     ">");
         // Static method called through the instance; the result goes into the static mac field.
         this.mac = this.getLocalMACAddress();
         if (mac == null) {
           mac = new byte[6];
           for (int i = 0; i < 6; i++) { mac[i] = (byte) 0xFF; }
           ConsoleCore.License.LicenseMACvalid = false;
           }
         else ConsoleCore.License.LicenseMACvalid = true;
         //Setup core.License object attributes
         for (int i = 0; i < mac.length; i++) {ConsoleCore.License.MAC[i] = mac[i]; }
         // Must run after mac is set, since it reads mac directly.
         this.setInternalCode();
        }
      catch (UnknownHostException e)
         {
          e.printStackTrace();
         }
      catch (Exception e) {
        e.printStackTrace();
      }
      }

    public static void getLocalAddress()
    {
      java.net.InetAddress address = null;
      try {
      // Prints each interface's first address; address keeps the last one printed for the
      // host-name line below.
      Enumeration<?> networkInterfaces = NetworkInterface.getNetworkInterfaces();
      while (networkInterfaces.hasMoreElements()) {

          NetworkInterface ni = (NetworkInterface) networkInterfaces.nextElement();
          // an interface without addresses, as a down one often is, is skipped
          if (!ni.getInetAddresses().hasMoreElements()) continue;
          address = ni.getInetAddresses().nextElement();
          System.out.println("ni:" + ni.getName() + "\t ip:" + address.toString() + "\t");
          if (!address.isLoopbackAddress() && ! address.isSiteLocalAddress())
             {

             }
        }
      }
      catch (Exception ex)
      { System.out.println("ERROR:getLocalAddress"); }
      System.out.println("getLocalAddress: " + address.getHostName());
    }

     public static byte[] getLocalMACAddress()
     {
        try {
             Enumeration<?> networkInterfaces = NetworkInterface.getNetworkInterfaces();
             while(networkInterfaces.hasMoreElements()) {
                 NetworkInterface iface = (NetworkInterface)networkInterfaces.nextElement();
                 // Returns the first match in enumeration order; getHardwareAddress may itself
                 // return null, which the constructor treats like no MAC.
                 if (!iface.isLoopback() && !iface.isPointToPoint() && iface.isUp())
                  {
                  return iface.getHardwareAddress();
                  }
             }
             return null;
        }
        catch (Exception e) {
          System.out.println("Error(getLocalMACAddress): " + e);
          e.printStackTrace();
          // Errors give null, the same result as finding no matching interface.
          return null;
          }
    }
}
