package app.locale;

/**
 * Linear interpolation from start to end as progress goes from 0 to duration.
 */
public class Tween {
   
  private double start, end;
  private int duration, progress;

  private Tween() {
  }
 
  // init animation processor
  public static Tween create(double start, double end, int duration) {

    Tween instance = new Tween();
    
    instance.start = start;
    instance.end = end;
    instance.duration = duration;

    return instance;
  }
 
  // property of animation processor, a value is set depending on progress value and division
  public double interpolate() {
    // With start 0, end 100, duration 10 and progress 5 this gives 50; duration must be nonzero,
    // or the result is NaN or infinite.
    return start + (end - start) * progress / duration;
  }
 
  // property of animation processor, a value is returned that shows end of animation process
  public boolean isFinished() {
    return progress >= duration;    
  }
 
  // method to advance to next point of animation
  public void advance(int step)
  {
    progress += step;
    // Progress is capped at duration, so interpolate never passes end.
    if (progress > duration) progress = duration;
  }
}
