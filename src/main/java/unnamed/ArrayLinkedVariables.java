/*
 * Sparse map from solver variable ids to float coefficients, held in three parallel arrays whose
 * slots form a singly linked list that starts at head and is chained through arrayNextIndices. A
 * slot whose id is -1 is free. New entries are linked after the last visited entry with a smaller
 * id, which keeps ids ascending if they already were. Each insertion or removal also adjusts the
 * variable's CURRENT_SIZE and registers or unregisters it through addToRows and removeFromRow with
 * the shared cache. Ids are turned back into variables through system.variables.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayLinkedVariables {
   /**
    * Count of live entries; every list walk stops after this many steps even if the next index is
    * not -1.
    */
   public int CURRENT_SIZE;
   /**
    * Variable id held in each slot, or -1 once the slot has been freed.
    */
   public int[] arrayIndices;
   /**
    * Slot of the following entry, with -1 ending the list.
    */
   public int[] arrayNextIndices;
   public final SolverCache cache;
   public float[] arrayValues;
   /**
    * False while new entries take slots in order at lastIndex + 1; true once the arrays have
    * filled, after which lastIndex points at the most recently freed slot.
    */
   public boolean directMode;
   public int head;
   public int lastIndex;
   public int mCapacity;
   public final AppPrefsHelper system;

   public ArrayLinkedVariables(SolverCache cache, AppPrefsHelper system) {
      this.CURRENT_SIZE = 0;
      // Initial capacity is 8 slots; it doubles whenever no slot is free.
      this.mCapacity = 8;
      this.arrayIndices = new int[this.mCapacity];
      this.arrayNextIndices = new int[this.mCapacity];
      this.arrayValues = new float[this.mCapacity];
      this.head = -1;
      this.lastIndex = -1;
      this.directMode = false;
      this.cache = cache;
      this.system = system;
   }

   /**
    * Adds value to the variable's coefficient, creating the entry when absent and dropping it when
    * the sum falls within the epsilon band; updateRows only controls whether removeFromRow is
    * called on removal.
    */
   public final void add(SolverVariable variable, float value, boolean updateRows) {
      // values within the epsilon around zero are ignored
      if(!(value > -0.001F && value < 0.001F)) {
         // An empty list always restarts at slot 0.
         if(this.head == -1) {
            this.head = 0;
            this.arrayValues[this.head] = value;
            this.arrayIndices[this.head] = variable.id;
            this.arrayNextIndices[this.head] = -1;
            variable.CURRENT_SIZE++;
            variable.addToRows(this.cache);
            ++this.CURRENT_SIZE;
            if(!this.directMode) {
               ++this.lastIndex;
               if(this.lastIndex >= this.arrayIndices.length) {
                  this.directMode = true;
                  this.lastIndex = this.arrayIndices.length - 1;
               }
            }
         } else {
            int index = this.head;
            int previous = -1;

            int entry;
            int position;
            for(position = 0; index != -1 && position < this.CURRENT_SIZE; ++position) {
               entry = this.arrayIndices[index];
               if(entry == variable.id) {
                  float[] values = this.arrayValues;
                  value += values[index];
                  // A sum near zero is snapped to zero and unlinked, e.g. 0.5 plus -0.4995 gives
                  // 0.0005, so the entry is removed.
                  if(value > -0.001F && value < 0.001F) {
                     value = 0.0F;
                  }

                  values[index] = value;
                  if(value == 0.0F) {
                     if(index == this.head) {
                        this.head = this.arrayNextIndices[index];
                     } else {
                        this.arrayNextIndices[previous] = this.arrayNextIndices[index];
                     }

                     if(updateRows) {
                        variable.removeFromRow(this.cache);
                     }

                     // Freeing the slot here lets the next insertion in directMode take it
                     // directly through lastIndex.
                     this.arrayIndices[index] = -1;
                     if(this.directMode) {
                        this.lastIndex = index;
                     }

                     variable.CURRENT_SIZE--;
                     --this.CURRENT_SIZE;
                  }

                  return;
               }

               // Remembers the last visited entry with a smaller id, which becomes the new entry's
               // predecessor.
               if(entry < variable.id) {
                  previous = index;
               }

               index = this.arrayNextIndices[index];
            }

            // Slot choice: next sequential slot when not in directMode; in directMode the freed
            // slot at lastIndex, or past the end if it has been taken again.
            index = this.lastIndex + 1;
            if(this.directMode) {
               position = this.lastIndex;
               if(this.arrayIndices[this.lastIndex] != -1) {
                  position = this.arrayIndices.length;
               }
            } else {
               position = index;
            }

            index = position;
            // Past the end but with fewer entries than slots, the arrays are scanned for the first
            // slot marked -1.
            if(position >= this.arrayIndices.length) {
               index = position;
               if(this.CURRENT_SIZE < this.arrayIndices.length) {
                  entry = 0;

                  // look for a free slot
                  while(true) {
                     index = position;
                     if(entry >= this.arrayIndices.length) {
                        break;
                     }

                     if(this.arrayIndices[entry] == -1) {
                        index = entry;
                        break;
                     }

                     ++entry;
                  }
               }
            }

            position = index;
            // No free slot: capacity doubles and the entry goes to the old length, e.g. 8 full
            // slots put the ninth entry in slot 8 of 16, with lastIndex then 8.
            if(index >= this.arrayIndices.length) {
               position = this.arrayIndices.length;
               this.mCapacity *= 2;
               this.directMode = false;
               this.lastIndex = position - 1;
               this.arrayValues = Arrays.copyOf(this.arrayValues, this.mCapacity);
               this.arrayIndices = Arrays.copyOf(this.arrayIndices, this.mCapacity);
               this.arrayNextIndices = Arrays.copyOf(this.arrayNextIndices, this.mCapacity);
            }

            this.arrayIndices[position] = variable.id;
            this.arrayValues[position] = value;
            // Splice after the predecessor, or become the new head when none had a smaller id.
            if(previous != -1) {
               this.arrayNextIndices[position] = this.arrayNextIndices[previous];
               this.arrayNextIndices[previous] = position;
            } else {
               this.arrayNextIndices[position] = this.head;
               this.head = position;
            }

            ++variable.CURRENT_SIZE;
            variable.addToRows(this.cache);
            ++this.CURRENT_SIZE;
            if(!this.directMode) {
               ++this.lastIndex;
            }

            // Reaching the array end switches to directMode with lastIndex pinned to the last
            // slot.
            if(this.lastIndex >= this.arrayIndices.length) {
               this.directMode = true;
               this.lastIndex = this.arrayIndices.length - 1;
            }
         }

      }
   }

   /**
    * Calls removeFromRow for every listed variable still present in system.variables, then empties
    * the list; the arrays keep their capacity and old contents, which the reset head makes
    * unreachable.
    */
   public final void clear() {
      int index = this.head;
      int counter = 0;

      while(true) {
         while(true) {
            SolverVariable[] variables;
            int next;
            if(index != -1 && counter < this.CURRENT_SIZE) {
               int id = this.arrayIndices[index];
               variables = ((SolverVariable[])this.system.variables);
               if(variables[id] != null) {
                  variables[id].removeFromRow(this.cache);
               }

               next = this.arrayNextIndices[index];
               ++counter;
               index = next;
               continue;
            }

            this.head = -1;
            this.lastIndex = -1;
            this.directMode = false;
            this.CURRENT_SIZE = 0;
            return;
         }
      }
   }

   /**
    * Linear walk; an absent variable yields 0, the same as a zero coefficient.
    */
   public final float get(SolverVariable solverVar) {
      int index = this.head;

      for(int counter = 0; index != -1 && counter < this.CURRENT_SIZE; ++counter) {
         if(this.arrayIndices[index] == solverVar.id) {
            return this.arrayValues[index];
         }

         index = this.arrayNextIndices[index];
      }

      return 0.0F;
   }

   public final int getCurrentSize() {
      return this.CURRENT_SIZE;
   }

   /**
    * position counts entries in list order, not array slots; out of range gives null.
    */
   public final SolverVariable getVariable(int position) {
      int index = this.head;

      for(int counter = 0; index != -1 && counter < this.CURRENT_SIZE; ++counter) {
         if(counter == position) {
            return ((SolverVariable[])this.system.variables)[this.arrayIndices[index]];
         }

         index = this.arrayNextIndices[index];
      }

      return null;
   }

   /**
    * Same list-order walk as getVariable, returning the coefficient or 0 when out of range.
    */
   public final float getVariableValue(int position) {
      int index = this.head;

      for(int counter = 0; index != -1 && counter < this.CURRENT_SIZE; ++counter) {
         if(counter == position) {
            return this.arrayValues[index];
         }

         index = this.arrayNextIndices[index];
      }

      return 0.0F;
   }

   /**
    * Sets the coefficient outright; zero removes the entry with row updates, while other values,
    * however small, are stored as given.
    */
   public final void put(SolverVariable solverVar, float value) {
      if(value == 0.0F) {
         this.remove(solverVar, true);
      } else {
         if(this.head == -1) {
            this.head = 0;
            this.arrayValues[this.head] = value;
            this.arrayIndices[this.head] = solverVar.id;
            this.arrayNextIndices[this.head] = -1;
            solverVar.CURRENT_SIZE++;
            solverVar.addToRows(this.cache);
            ++this.CURRENT_SIZE;
            if(!this.directMode) {
               ++this.lastIndex;
               if(this.lastIndex >= this.arrayIndices.length) {
                  this.directMode = true;
                  this.lastIndex = this.arrayIndices.length - 1;
               }
            }

         } else {
            int index = this.head;
            int previous = -1;

            int entry;
            int position;
            for(position = 0; index != -1 && position < this.CURRENT_SIZE; ++position) {
               entry = this.arrayIndices[index];
               if(entry == solverVar.id) {
                  // An existing entry is overwritten without touching row registration or
                  // counters.
                  this.arrayValues[index] = value;
                  return;
               }

               if(entry < solverVar.id) {
                  previous = index;
               }

               index = this.arrayNextIndices[index];
            }

            index = this.lastIndex + 1;
            if(this.directMode) {
               position = this.lastIndex;
               if(this.arrayIndices[this.lastIndex] != -1) {
                  position = this.arrayIndices.length;
               }
            } else {
               position = index;
            }

            index = position;
            if(position >= this.arrayIndices.length) {
               index = position;
               if(this.CURRENT_SIZE < this.arrayIndices.length) {
                  entry = 0;

                  // look for a free slot
                  while(true) {
                     index = position;
                     if(entry >= this.arrayIndices.length) {
                        break;
                     }

                     if(this.arrayIndices[entry] == -1) {
                        index = entry;
                        break;
                     }

                     ++entry;
                  }
               }
            }

            entry = index;
            if(index >= this.arrayIndices.length) {
               entry = this.arrayIndices.length;
               this.mCapacity *= 2;
               this.directMode = false;
               this.lastIndex = entry - 1;
               this.arrayValues = Arrays.copyOf(this.arrayValues, this.mCapacity);
               this.arrayIndices = Arrays.copyOf(this.arrayIndices, this.mCapacity);
               this.arrayNextIndices = Arrays.copyOf(this.arrayNextIndices, this.mCapacity);
            }

            this.arrayIndices[entry] = solverVar.id;
            this.arrayValues[entry] = value;
            if(previous != -1) {
               this.arrayNextIndices[entry] = this.arrayNextIndices[previous];
               this.arrayNextIndices[previous] = entry;
            } else {
               this.arrayNextIndices[entry] = this.head;
               this.head = entry;
            }

            ++solverVar.CURRENT_SIZE;
            solverVar.addToRows(this.cache);
            previous = this.CURRENT_SIZE + 1;
            this.CURRENT_SIZE = previous;
            if(!this.directMode) {
               ++this.lastIndex;
            }

            // Here directMode also turns on once the entry count reaches the array length.
            if(previous >= this.arrayIndices.length) {
               this.directMode = true;
            }

            if(this.lastIndex >= this.arrayIndices.length) {
               this.directMode = true;
               this.lastIndex = this.arrayIndices.length - 1;
            }
         }

      }
   }

   /**
    * Unlinks the variable and returns its old coefficient, or 0 when it is absent or the list is
    * empty.
    */
   public final float remove(SolverVariable variable, boolean updateRows) {
      if(this.head == -1) {
         return 0.0F;
      } else {
         int index = this.head;
         int previous = -1;

         int next;
         for(int counter = 0; index != -1 && counter < this.CURRENT_SIZE; index = next) {
            if(this.arrayIndices[index] == variable.id) {
               if(index == this.head) {
                  this.head = this.arrayNextIndices[index];
               } else {
                  this.arrayNextIndices[previous] = this.arrayNextIndices[index];
               }

               if(updateRows) {
                  variable.removeFromRow(this.cache);
               }

               --variable.CURRENT_SIZE;
               --this.CURRENT_SIZE;
               this.arrayIndices[index] = -1;
               if(this.directMode) {
                  this.lastIndex = index;
               }

               return this.arrayValues[index];
            }

            // Unlike add and put, previous here tracks the immediate predecessor, which unlinking
            // needs.
            previous = index;
            next = this.arrayNextIndices[index];
            ++counter;
         }

         return 0.0F;
      }
   }

   @Override
   public final String toString() {
      // Renders each entry in list order as " -> value : variable"; an empty map gives an empty
      // string.
      int index = this.head;
      String result = "";

      for(int counter = 0; index != -1 && counter < this.CURRENT_SIZE; ++counter) {
         StringBuilder builder = new StringBuilder(" -> ");
         builder.append(this.arrayValues[index]);
         builder.append(" : ");
         String part = builder.toString();
         StringBuilder joined = new StringBuilder(result);
         joined.append(part);
         result = joined.toString();
         SolverVariable variable = ((SolverVariable[])this.system.variables)[this.arrayIndices[index]];
         builder = new StringBuilder();
         builder.append(result);
         builder.append(variable);
         result = builder.toString();
         index = this.arrayNextIndices[index];
      }

      return result;
   }
}
