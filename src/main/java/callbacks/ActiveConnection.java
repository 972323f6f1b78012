/*
 * The open SPP link to the door module: the socket and its two streams, held statically by kapi
 * so that the button listeners can reach it. No reader runs, since the screen shows nothing that
 * the module sends; the input stream is kept only so that closeConnection can close it.
 *
 * Door-module commands: one ASCII byte each, with no terminator. 'U' (0x55) runs the door up,
 * 'D' (0x44) runs it down and 'S' (0x53) stops it.
 */
package callbacks;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ActiveConnection {
    public static final byte UP = 'U';
    public static final byte DOWN = 'D';
    public static final byte STOP = 'S';

    public BluetoothSocket socket;
    public InputStream input;
    public OutputStream output;

    public ActiveConnection(BluetoothSocket socket) throws IOException {
        this.socket = socket;
        this.input = socket.getInputStream();
        this.output = socket.getOutputStream();
    }

    /**
     * Writes one command byte and flushes it. A write failure (the link dropped) is logged and
     * reported as false rather than thrown into the touch handler.
     */
    public boolean send(byte command) {
        try {
            output.write(command);
            output.flush();
            return true;
        } catch (IOException e) {
            Log.e("kapi", "Komut gönderilemedi: " + (char) command, e);
            return false;
        }
    }
}
