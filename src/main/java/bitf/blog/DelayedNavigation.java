/*
 * Blocks the running thread for about two seconds, then loads page 0 for the screen's photo id; an
 * interrupt only ends the wait early.
 */
package bitf.blog;

final class DelayedNavigation implements Runnable {
  private PhotoCommentScreen screen;
  
  DelayedNavigation(final PhotoCommentScreen screen){
    this.screen = screen;
  }
  
  public final void run(){
    try{
      Thread.sleep(2000);
    }catch(final InterruptedException e){}   
    DataStore.load(screen.photoId, 0); 
  }
}
