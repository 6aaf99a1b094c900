/*
 * An immutable value pairing a total page count with the current page. Equality compares both
 * fields, and hashing combines them.
 */
package unnamed;

public final class PagerInfo {
   public final int currentPage;
   public final int totalPages;

   /**
    * The constructor takes totalPages first, the opposite of the field order.
    */
   public PagerInfo(int totalPages, int currentPage) {
      this.totalPages = totalPages;
      this.currentPage = currentPage;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PagerInfo)) {
         return false;
      } else {
         PagerInfo info = (PagerInfo) other;
         if (this.totalPages != info.totalPages) {
            return false;
         } else {
            return this.currentPage == info.currentPage;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Example: totalPages 5 and currentPage 2 give 2 + 5*31 = 157, since Integer.hashCode
      // returns the int itself.
      return Integer.hashCode(this.currentPage)
         + Integer.hashCode(this.totalPages) * 31;
   }

   @Override
   public final String toString() {
      return "PagerInfo(totalPages=" + this.totalPages
         + ", currentPage=" + this.currentPage + ')';
   }
}
