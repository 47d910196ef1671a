package recycle;

public class Effect {
}
