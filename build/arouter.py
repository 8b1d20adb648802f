"""ARouter tables (to be written)."""
def generate(src, out):
    pass
