package unnamed

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity2 : AppCompatActivity()
