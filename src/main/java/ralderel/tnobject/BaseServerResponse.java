package ralderel.tnobject;

/**
 * The envelope every endpoint answers: {success, errorCode, msg, errorData, data}. data stays the
 * raw JSON text of the "data" member, parsed later into the type the caller expects.
 */
public class BaseServerResponse {

    public boolean success;

    public int errorCode;

    public String msg;

    public Object errorData;

    public String data;

    /**
     * True when the answer was served from the local cache instead of the network.
     */
    public boolean isFromCache;
}
