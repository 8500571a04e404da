package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceProviders {

   public static final List PROVIDERS;

   static {
      Iterator iterator;
      try {
         iterator = Arrays.asList(new BuiltInProvider[]{new BuiltInProvider()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }

      IteratorSequence sequence = new IteratorSequence(iterator);
      PROVIDERS = SequenceUtils.toList(new OnceSequence(sequence));
   }
}
