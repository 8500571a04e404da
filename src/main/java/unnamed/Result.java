package unnamed;

public final class Result {
	public final Throwable exception;
	public static Result falseValue;
	public static Result trueValue;

	static {
		// When skipSharedInstances is set, trueValue and falseValue stay null, and readers must
		// allow for that.
		if(FutureSupport.skipSharedInstances) {
			trueValue = null;
			falseValue = null;
		} else {
			falseValue = new Result(false, null);
			trueValue = new Result(true, null);
		}
	}

	public Result(boolean flag, Throwable th) {
		this.exception = th;
	}
}
