package webflow.backend;

/**
 * The Session Manager's name for a module or a port: a string and a number.
 */
public class ID {
    private String string;
    private int value;

    public ID(String string, int value) {
	this.string = string;
	this.value = value;
    }

    public String getString() {
	return string;
    }

    public int getInt() {
	return value;
    }

    /**
     * One name for the module, for example "Template1out.2".
     */
    public String toString() {
	// "Template1out" and 2 give "Template1out.2", the form the Session Manager uses for module
	// ids.
	return string + "." + value;
    }
}
