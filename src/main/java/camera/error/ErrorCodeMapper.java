/*
 * Maps seven specific negative codes to fixed positive codes and returns every other code
 * unchanged; for example, -500 becomes 4407 and -1 stays -1.
 */
package camera.error;

public abstract class ErrorCodeMapper {

    public static int mapErrorCode(int errorCode) {
        switch (errorCode) {
            case -500:
                return 4407;
            case -501:
                return 4405;
            case -502:
                return 4103;
            case -213:
                return 4605;
            case -21:
                return 4606;
            case -214:
                return 3201;
            case -2110011:
                return 3205;
            default:
                return errorCode;
        }
    }
}
