/*
 * Keeps one static network session that the whole program shares. connect starts a thread running
 * a ConnectTask built from its four arguments, unless a session is already connected or
 * connecting. send only places a MessageRecord on the shared Dispatcher queue. The package-level
 * getters and setters let the connection code install the socket and output stream and reach the
 * dispatcher, the handler table and the protocol version. disconnect and resetConnection both go
 * through reset, which clears the flags and closes everything that is open.
 */
package bitf.blog;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.SocketConnection;

public final class Network
{

  private static DataOutputStream output;                               
  public static InputStream input;                                 
  public static PacketHandler handler;
  private static SocketConnection socket;
  public static boolean connected;
  public static boolean connecting;
  private static Dispatcher dispatcher;                         
  private static Thread connectThread;                                    
  public static Thread readerThread;                    
  public static Thread writerThread;                         
  public static int packetCount;
  public static int errorCount;
  private static int protocolVersion = 4;
  /**
   * Maps an Integer packet type to the PacketHandler for it. The map is created once in the static
   * block and is never replaced.
   */
  private static Hashtable handlers;

  static 
  {
    dispatcher = new Dispatcher();
    handlers = new Hashtable();                                   
  }

  public static boolean isConnected()
  {
    return connected;
  }

  public static void registerHandler(int service, PacketHandler packetHandler)
  {
    // The int is wrapped because Hashtable keys must be objects. Registering a type a second time
    // replaces the earlier handler, so each type has at most one handler.
    Integer key = new Integer(service);
    if(handlers.containsKey(key))
      handlers.remove(key);
    handlers.put(key, packetHandler);
  }

  public static void connect(String email, String password, int server, int port)
  {
    // Returns silently while a session is live or pending, so a second connect thread never starts
    // alongside the first.
    if(connected || connecting)
      return;
    // Clears any earlier socket reference before the new thread starts, so getSocket cannot return
    // a connection from a previous session.
    socket = null;
    connectThread = new Thread(new ConnectTask(email, password, server, port));
    connectThread.start();
  }

  public static void send(MessageRecord record)
  {
    dispatcher.enqueue(record);
  }

  public static void disconnect()
  {
    reset();
  }

  private static void reset()
  {
    try
    {
      // The flags are cleared before anything is closed, so the state reads as disconnected even
      // when a close throws. If the socket close throws, the streams below are not closed and the
      // exception is only printed.
      connected = false;
      connecting = false;
      if(socket != null)
      {
        socket.close();
        socket = null;
      }
      if(output != null)
      {
        output.close();
        output = null;
      }
      if(input != null)
      {
        input.close();
        input = null;
      }
      // Only the thread references are dropped here; nothing in this method stops the threads.
      writerThread = null;
      readerThread = null;
      System.gc();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }

  static void setSocket(SocketConnection socket)
  {
    Network.socket = socket;
  }

  static SocketConnection getSocket()
  {
    return socket;
  }

  static void setOutput(DataOutputStream output)
  {
    Network.output = output;
  }

  static Dispatcher getDispatcher()
  {
    return dispatcher;
  }

  static DataOutputStream getOutput()
  {
    return output;
  }

  static Hashtable getHandlers()
  {
    return handlers;
  }

  static void resetConnection()
  {
    reset();
  }

  static int getProtocolVersion()
  {
    return protocolVersion;
  }
}
