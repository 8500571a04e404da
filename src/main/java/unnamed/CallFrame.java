package unnamed;

public final class CallFrame {
   public final Object[] arguments;
   public final FrameElement[] frames;
   public int index;
   public final CallSite callSite;

   /**
    * Both arrays get the same length; index starts at 0.
    */
   public CallFrame(int size, CallSite callSite) {
      this.callSite = callSite;
      this.arguments = new Object[size];
      this.frames = new FrameElement[size];
   }
}
