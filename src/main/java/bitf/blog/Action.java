package bitf.blog;

/**
 * What a soft-key command or a dialog runs.
 */
public interface Action {
	void execute();
}
