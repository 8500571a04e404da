/*
 * A suspendable lambda that holds a fixed arity. With no completion continuation, it prints as the
 * name of its first generic interface, with the Kotlin function package prefix removed.
 */
package unnamed;

public abstract class AbstractLambda extends SuspendBlock implements ArityFunction {
   private final int arity;

   public AbstractLambda(int arity, Continuation completion) {
      super(completion);
      this.arity = arity;
   }

   @Override
   public int getArity() {
      return this.arity;
   }

   @Override
   public String toString() {
      if (this.getCompletion() == null) {
         ReflectionSupport.FACTORY.getClass();
         String name = this.getClass().getGenericInterfaces()[0].toString();
         // The prefix "kotlin.jvm.functions." is 21 characters long, so a name such as
         // "kotlin.jvm.functions.Function1<A, B>" prints as "Function1<A, B>". A name without that
         // prefix is returned unchanged.
         return name.startsWith("kotlin.jvm.functions.") ? name.substring(21) : name;
      } else {
         return super.toString();
      }
   }
}
