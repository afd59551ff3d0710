package sylarix.ranbhumi.utils;

/**
 * Holds a factorial as decimal digits in res, least significant first, and res_size counts the
 * digits in use. A result longer than MAX digits throws ArrayIndexOutOfBoundsException.
 */
public class CalculateFactorial {
    public static final int MAX = 1000;

    // to store the
    // final result
    private int[] res  = new int[MAX];

    private int res_size = 1;

    public int getRes() {return res_size;}

    /**
     * The returned array is always MAX long.
     */
    public int[] factorial(int n) {
        res = new int[MAX];
        res_size = 1;
        res[0] = 1;

        // Apply simple factorial formula
        // n! = 1 * 2 * 3 * 4...*n
        for (int x = 2; x <= n; x++) {
            res_size = multiply(x, res_size);
        }
        // factorial(5) leaves res as 0,2,1 and res_size as 3, which read backwards is 120.
        // An n below 2 gives 1.
        return res;
    }

    // This function multiplies
    // x with the number
    // represented by res[].
    // res_size is size of res[] or
    // number of digits in the
    // number represented by res[].
    // This function uses simple
    // school mathematics
    // for multiplication.
    // This function may change the value of
    // res_size and returns the
    // new value of res_size
    private int multiply(int x, int res_size) {
        int carry = 0;  // Initialize carry

        // One by one multiply x
        // with individual digits of res[]
        for (int i = 0; i < res_size; i++) {
            int prod = res[i] * x + carry;
            res[i] = prod % 10;  // Store last digit of
            // 'prod' in res[]
            carry = prod / 10;    // Put rest in carry
        }

        // Put carry in res and
        // increase result size
        while (carry != 0) {
            res[res_size] = carry % 10;
            carry = carry / 10;
            res_size++;
        }
        return res_size;
    }

}
